package com.belsabex.comic

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.*
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.*
import android.view.*
import android.webkit.WebView
import apiserver.ApiServer
import com.belsabex.comic.mvvm.model.bean.UserInfo
import com.belsabex.comic.mvvm.view.activity.*
import com.shulin.tools.bean.Bean
import core.base.common.util.ToastUtil
import core.comic.app.config.AppConfig
import core.comic.app.databinding.ActivityVipV3Binding
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class VipActivityV3Test {

    private val server = ApiServer()
    private lateinit var controller: ActivityController<VipActivityV3>
    private val page get() = controller.get()
    private val b get() = page.getViewBinding() as ActivityVipV3Binding
    private val dialog get() = page.payMethodDialog!!.methodView

    @Before
    fun open() {
        AppConfig.baseUrl = server.baseUrl
        AppConfig.currentUser = null
        AppConfig.userLiveData.value = Bean(200, "", null)
        ToastUtil.toast = null
        controller = Robolectric.buildActivity(VipActivityV3::class.java).setup()
        waitFor { b.rv.childCount == 2 && rows("支付宝").isNotEmpty() }
    }

    @After
    fun close() = server.stop()

    private fun login() {
        b.loginArea.performClick()
        waitFor { page.userInfo != null }
    }

    private fun installWeChat() = shadowOf(page.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.tencent.mm"
        signatures = arrayOf(Signature("00"))
        applicationInfo = ApplicationInfo().apply {
            packageName = "com.tencent.mm"
            metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay") }
        }
    })

    private fun rows(method: String) = ArrayList<View>().also {
        dialog.window!!.decorView.findViewsWithText(it, method, View.FIND_VIEWS_WITH_TEXT)
    }

    private fun pay(method: String) {
        b.tvPay.performClick()
        rows(method).single().performClick()
        assertFalse(dialog.isShowing)
    }

    private fun started(): Intent {
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        return shadowOf(page).nextStartedActivity
    }

    private fun touch(view: View, action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0))

    private fun shows(drawable: Drawable, id: Int) = drawable.constantState == page.getDrawable(id)!!.constantState

    @Test
    fun pageShowsTheServersItems() {
        assertEquals(listOf("超值推荐", "年度SVIP会员", "198", "￥398", "每天仅需0.54元"), texts(b.svipCard))
        assertEquals(1, (b.originalPrice.text as Spanned).getSpans(0, 4, StrikethroughSpan::class.java).size)
        assertEquals(listOf("月度会员", "19.9", "季度会员", "49.9"), texts(b.rv))
        assertEquals(listOf(10, "星星1001"), listOf(texts(b.userRv).size, texts(b.userRv)[8]))
        val tips = b.tvTips.text as Spanned
        val spans = tips.getSpans(0, tips.length, ForegroundColorSpan::class.java)
        assertEquals(listOf("客服QQ：800012345，微信：comic_kefu", "竭诚为您服务"), spans.map { tips.substring(tips.getSpanStart(it), tips.getSpanEnd(it)) })
    }

    @Test
    fun headerFollowsTheUser() {
        assertEquals(listOf("点击登录"), texts(b.loginArea))
        assertEquals("立即开通", b.tvPay.text.toString())
        for ((isvip, nameplate) in listOf(5 to 0x7f0c009d, 7 to 0x7f0c009d, 2 to 0x7f0c009e, 9 to 0, 1 to 0)) {
            AppConfig.userLiveData.value = Bean(200, "", UserInfo("", "u", "7", isvip, "2027-01-01", "t"))
            assertEquals(nameplate != 0, b.ivNameplateVip.isShown)
            if (nameplate != 0) assertTrue(shows(b.ivNameplateVip.drawable, nameplate))
            assertEquals(if (nameplate != 0) "立即续费" else "立即开通", b.tvPay.text.toString())
            assertEquals(isvip != 9, b.tvTime.isShown)
        }
        AppConfig.userLiveData.value = Bean(200, "", UserInfo("", "u", "7", 2, "", "t"))
        assertEquals(listOf("u", "ID:7"), texts(b.loginArea))
        AppConfig.userLiveData.value = Bean(200, "", null)
        assertEquals(listOf("点击登录"), texts(b.loginArea))
    }

    @Test
    fun loginAreaSignsIn() {
        login()
        waitFor { (b.ivAvatar.drawable as BitmapDrawable).bitmap.width == 16 }
        assertEquals(listOf("漫画迷01", "ID:10086"), texts(b.loginArea))
    }

    @Test
    fun svipCardSelectsTheVipItem() {
        b.rv.getChildAt(0).performClick()
        b.svipCard.performClick()
        assertSame(page.vipItem, page.selectedItem)
        assertEquals(listOf(false, false), page.payItemAdapter!!.checkedStates)
        assertTrue(shows(b.svipCard.background, 0x7f07009c))
        assertEquals(listOf("198", "立省￥200"), listOf(b.money.text.toString(), b.tvDiscount.text.toString()))
    }

    @Test
    fun payItemRowIsSelected() {
        b.rv.getChildAt(1).performClick()
        b.rv.getChildAt(0).performClick()
        assertEquals(listOf(true, false), page.payItemAdapter!!.checkedStates)
        assertTrue(shows(b.svipCard.background, 0x7f070077))
        assertEquals(listOf("19.9", "立省￥10"), listOf(b.money.text.toString(), b.tvDiscount.text.toString()))
    }

    @Test
    fun payButtonSignsInThenListsTheMethods() {
        b.tvPay.performClick()
        waitFor { page.userInfo != null }
        b.tvPay.performClick()
        assertTrue(dialog.isShowing)
        assertEquals(listOf("年度SVIP会员", "198", "微信支付", "支付宝", "微信小程序", "微信H5支付"), texts(dialog.window!!.decorView))
        assertEquals("VIP_365", page.payMethodDialog!!.productId)
    }

    @Test
    fun wechatMethodSendsThePayRequest() {
        installWeChat()
        login()
        pay("微信支付")
        assertTrue(started().getStringExtra("_wxapi_payreq_prepayid")!!.startsWith("wx"))
    }

    @Test
    fun miniProgramMethodGoesToWeChat() {
        installWeChat()
        login()
        pay("微信小程序")
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.startsWith("sendReq") })
    }

    @Test
    fun alipayMethodHandsTheOrderToAlipay() {
        val alipay = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "alipay" } }
        shadowOf(page.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay)
        login()
        pay("支付宝")
        waitFor { ShadowLog.getLogsForTag("alipay").any { it.msg.startsWith("payV2 out_trade_no=") } }
    }

    @Test
    fun methodsWithoutTheirAppToast() {
        login()
        for ((method, toast) in listOf("微信支付" to "请先安装微信", "支付宝" to "请先安装支付宝", "微信H5支付" to "请先安装微信")) {
            pay(method)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun h5OrderOpensThePayPage() {
        installWeChat()
        login()
        pay("微信H5支付")
        val intent = started()
        assertEquals("支付", intent.getStringExtra("title"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val view = (web.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(1) as WebView
        assertTrue(shadowOf(view).lastLoadedUrl.startsWith(server.baseUrl + "h5pay?order="))
        assertEquals(mapOf("Referer" to server.baseUrl), shadowOf(view).lastAdditionalHttpHeaders)
    }

    @Test
    fun backFromPayingQueriesTheOrder() {
        installWeChat()
        login()
        pay("微信支付")
        started()
        controller.pause().resume()
        waitFor { !page.paying }
        assertNull(page.payHelper)
        pay("微信支付")
        started()
        server.markPaid("tk-10086")
        controller.pause().resume()
        waitFor { page.payHelper != null }
        val report = """pay {"pay_vip":"年度SVIP会员","pack_price":"198","pay_positon":"","book_id":"","pay_platform":"2"} 0"""
        assertEquals(report, ShadowLog.getLogsForTag("alipay").last().msg)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { b.tvPay.text.toString() == "立即续费" }
    }

    @Test
    fun counterFailureToastsOnlyALoggedInUser() {
        page.onCheckoutCounter(Bean(500, "维护中", null))
        assertNull(ShadowToast.getLatestToast())
        login()
        for ((code, msg, toast) in listOf(Triple(500, "", "获取支付方式失败"), Triple(500, "维护中", "维护中"), Triple(200, "", "获取支付方式失败"))) {
            page.onCheckoutCounter(Bean(code, msg, null))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        page.onCheckoutCounter(Bean(200, "", "not json"))
        assertEquals(1, rows("支付宝").size)
    }

    @Test
    fun pullingDownRefreshes() {
        login()
        val user = AppConfig.userLiveData.value
        b.rv.getChildAt(0).performClick()
        touch(b.sl, MotionEvent.ACTION_DOWN, 100f)
        touch(b.sl, MotionEvent.ACTION_MOVE, 200f)
        touch(b.sl, MotionEvent.ACTION_MOVE, 300f)
        assertEquals(1 + 200f / b.sl.height, b.ivTop.scaleY, 0.001f)
        touch(b.sl, MotionEvent.ACTION_UP, 300f)
        waitFor { page.payItemAdapter!!.selectedPosition == -1 && AppConfig.userLiveData.value !== user }
    }

    @Test
    fun scrollingFadesTheTopBars() {
        val gap = b.bgUserContent.top - b.fl.paddingTop
        b.scrollView.scrollTo(0, gap / 2)
        assertEquals(0.5f, b.flTopBlack.alpha, 0.01f)
        assertEquals(0.5f, b.fl.alpha, 0.01f)
        b.scrollView.scrollTo(0, gap)
        assertTrue(page.isStatusBarDark)
        b.scrollView.scrollTo(0, gap + 1)
        assertTrue(page.isStatusBarDark)
        b.scrollView.scrollTo(0, gap / 2)
        assertFalse(page.isStatusBarDark)
    }

    @Test
    fun floatButtonDragsAndOpensHelp() {
        touch(b.floatView, MotionEvent.ACTION_DOWN, 0f)
        touch(b.floatView, MotionEvent.ACTION_MOVE, 100f)
        touch(b.floatView, MotionEvent.ACTION_UP, 100f)
        assertEquals(100f, b.floatView.translationY)
        assertNull(shadowOf(page).peekNextStartedActivity())
        touch(b.floatView, MotionEvent.ACTION_DOWN, 0f)
        touch(b.floatView, MotionEvent.ACTION_UP, 0f)
        val intent = started()
        assertEquals(listOf("帮助中心", server.baseUrl + "help"), listOf(intent.getStringExtra("title"), intent.getStringExtra("url")))
    }

    @Test
    fun backButtonsFinish() {
        page.findViewById<View>(2131231024)!!.performClick()
        assertTrue(page.isFinishing)
        val other = Robolectric.buildActivity(VipActivityV3::class.java).setup().get()
        other.findViewById<View>(2131231023)!!.performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun serviceButtonsOpenTheServiceChat() {
        for (button in listOf(b.btnService, b.btnQq)) {
            button.performClick()
            assertEquals(ServiceChatActivity::class.java.name, started().component!!.className)
        }
        val chat = Robolectric.buildActivity(ServiceChatActivity::class.java).setup().get()
        assertEquals(listOf("QQ：800012345\n微信：comic_kefu"), texts(chat.window.decorView))
    }

    @Test
    fun qqResultsReachTheQqListener() {
        for (code in listOf(11101, 10103, 10104, 1)) shadowOf(page).callOnActivityResult(code, Activity.RESULT_OK, null)
        shadowOf(page).callOnActivityResult(10103, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("complete null", "complete null", "complete null", "cancel"), ShadowLog.getLogsForTag("qq").map { it.msg })
    }

    @Test
    fun tickerGoesOnFromItsLineAfterPause() {
        val ticker = b.textSwitchView
        assertEquals("用户130****0001开通了永久会员", ticker.text.toString())
        ticker.task!!.run()
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause()
        assertNull(ticker.timer)
        controller.resume()
        waitFor { ticker.position == 2 }
        assertEquals("用户130****0002开通了永久会员", ticker.text.toString())
    }
}
