/*
 * Runs the membership purchase page: a featured card for the pay item with id "VIP_365", a list of
 * the other pay items, the user's login header, and a payment-method dialog. The view model
 * reports back through the VipView and UserView callbacks. onPayItemsLoaded fills the card and the
 * list, onCheckoutCounter feeds the dialog, onPayOrderResult passes the order string to
 * PayResultHandler according to payType, and onPayResult shows PayHelper once an order is
 * complete. The fields selectedItem, payType and paying carry state between these steps.
 * bindListeners attaches to payItemAdapter and payMethodDialog through safe calls, so both must
 * already exist (initView creates them) or their listeners are silently skipped.
 */
package com.belsabex.comic.mvvm.view.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.alipay.sdk.app.PayResultActivity
import com.google.gson.JsonArray
import com.belsabex.comic.app.App
import com.belsabex.comic.mvvm.model.bean.CheckoutCounter
import com.belsabex.comic.mvvm.model.bean.H5Pay
import com.belsabex.comic.mvvm.model.bean.PayItem
import com.belsabex.comic.mvvm.model.bean.PayResult
import com.belsabex.comic.mvvm.model.bean.UserInfo
import com.belsabex.comic.mvvm.view.widget.DragFloatActionView
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ut.device.UTDevice
import java.util.Timer
import org.json.JSONObject
import core.base.common.ui.BaseActivity
import core.base.common.ui.BaseRecyclerAdapter
import core.base.common.ui.ViewModelHelper
import core.base.common.util.GsonUtils
import core.base.common.util.Navigator
import core.base.common.util.ToastUtil
import core.comic.app.config.AppConfig
import core.comic.app.databinding.ActivityVipV3Binding
import core.comic.app.databinding.PayItemBinding
import core.comic.app.mvvm.contract.RefreshViewModel
import core.comic.app.mvvm.contract.UserView
import core.comic.app.mvvm.contract.VipView
import core.comic.app.mvvm.contract.VipViewModel
import core.comic.app.mvvm.ui.adapter.PayItemAdapter
import core.comic.app.mvvm.ui.adapter.UserListAdapter
import core.comic.app.mvvm.ui.callback.PayCallback
import core.comic.app.mvvm.ui.util.LoginHelper
import core.comic.app.mvvm.ui.util.PayResultHandler
import core.comic.app.mvvm.ui.util.StringUtils
import core.comic.app.mvvm.ui.widget.PayHelper
import core.comic.app.mvvm.ui.widget.PayMethodDialog
import core.comic.app.mvvm.ui.widget.TextSwitchTask
import core.comic.app.mvvm.viewmodel.UserRefreshViewModel
import core.comic.app.mvvm.viewmodel.VipViewModelImpl
import core.image.loader.ImageLoader
import core.social.qq.ActivityResultHelper

/**
 * v3版本VIP会员页
 */
class VipActivityV3 : BaseActivity(), VipView, UserView {

    /**
     * Casts whatever getViewBinding returns, so inflateBinding must keep returning an
     * ActivityVipV3Binding or every access here throws ClassCastException.
     */
    private val binding: ActivityVipV3Binding get() = getViewBinding() as ActivityVipV3Binding
    var payHelper: PayHelper? = null
    /**
     * Full list from the last successful load, including the "VIP_365" item that the list adapter
     * never receives.
     */
    var payItems: MutableList<PayItem>? = null
    var resultHandler: PayResultHandler? = null
    var payItemAdapter: PayItemAdapter? = null
    /**
     * The item whose price the card shows and whose title, price and id the pay dialog receives;
     * set by a card click, a list click, or loading a "VIP_365" item.
     */
    var selectedItem: PayItem? = null
    /**
     * Stays null until a load contains an item with id "VIP_365"; a card click before then sets
     * selectedItem to null.
     */
    var vipItem: PayItem? = null
    /**
     * Method code from the last onPay; onPayOrderResult chooses its handler by it and onPayResult
     * reports it as pay_platform.
     */
    var payType = 0
    var userInfo: UserInfo? = null
    var animatorSet: AnimatorSet? = null
    lateinit var userRefreshViewModel: RefreshViewModel
    /**
     * True from the moment onPay is called until a code-200 onPayResult arrives, whatever the
     * order status; while true, every onResume reloads the payment status.
     */
    var paying = false
    var payMethodDialog: PayMethodDialog? = null
    /**
     * Both are filled from the intent extras "comicId" and "form"; getString(...).toString() turns
     * a missing extra into the text "null" rather than leaving the empty default.
     */
    var comicId = ""
    var payPosition: String = ""

    lateinit var viewModel: VipViewModel

    /**
     * Only these three request codes are forwarded to ActivityResultHelper together with
     * App.payApi; all results, those included, still reach super afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            ActivityResultHelper.handle(requestCode, resultCode, data, App.payApi)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Views are matched by raw integer id, so these values must equal the ids of the views
     * registered with setOnClickListener(this) in bindListeners.
     */
    override fun onClick(v: View) {
        when (v.id) {
            2131231023, 2131231024 -> {
                finish()
            }

            2131231052, 2131231083, 2131231881, 2131231914 -> {
                Navigator.start(ServiceChatActivity::class.java)
            }

            2131231766 -> {
                // Selects the featured card and clears the list so that only one choice is marked:
                // selectedPosition -1 means no row is selected, and checkedStates is rebuilt with
                // one false per adapter item so its indexes stay aligned with the rows.
                this.selectedItem = this.vipItem
                // clear the selection of the pay item list
                payItemAdapter?.apply {
                    selectedPosition = -1
                    checkedStates.clear()
                    items?.forEach { _ -> checkedStates.add(false) }
                    notifyDataSetChanged()
                }
                refreshPriceView(true)
            }

            2131231898 -> {
                // A guest is sent to login; a logged-in user gets the dialog filled from
                // selectedItem, which passes nulls if nothing has been selected or loaded yet.
                if (userInfo == null) {
                    LoginHelper.login(this)
                } else if (payMethodDialog != null) {
                    payMethodDialog!!.setTitle(selectedItem?.title)
                    payMethodDialog!!.setPrice(selectedItem?.price)
                    payMethodDialog!!.productId = selectedItem?.id
                    payMethodDialog!!.methodView.show()
                }
            }

            2131231962 -> {
                if (userInfo == null) {
                    LoginHelper.login(this)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticker and cancels the pulse animation so neither keeps running after the
        // activity is gone.
        binding.textSwitchView.stop()
        animatorSet?.cancel()
    }

    override fun onPause() {
        super.onPause()
        binding.apply {
            textSwitchView.apply {
                stop()
                // Stores the ticker's current index in position so it can carry on from the same
                // entry after the pause.
                position = currentPosition
            }
        }
        animatorSet?.pause()
    }

    override fun onResume() {
        super.onResume()
        // While a payment is pending, each resume asks the view model to reload the payment
        // status; the answer arrives in onPayResult.
        if (paying) {
            viewModel.reloadStatus()
        }
        binding.apply {
            textSwitchView.apply {
                if (timer == null) timer = Timer()
                if (task == null) task = TextSwitchTask(this)

                // Runs the switch task immediately and then every 5000 ms; timer and task are
                // created only when missing.
                timer!!.schedule(task, 0, 5000)
            }
        }
        // Starts the button pulse again after the pause in onPause.
        animatorSet?.start()
    }

    /**
     * 刷新当前用户登录信息
     */
    fun refreshUserInfo() {
        // With a user, fills avatar, name, ID and VIP state from it; the block at the null check
        // below handles the guest case. The tips text is rebuilt in both cases.
        val info = userInfo
        if (info != null) {
            val request = ImageLoader.with(this).load(info.thumb)
            request.placeholder = 2131493049
            request.into(binding.ivAvatar)
            binding.tvNickName.text = info.username
            binding.tvUid.text = "ID:${info.idnumber}"
            binding.tvUid.visibility = View.VISIBLE

            // Nameplate rule by isvip: 0, 1 or 9 hide it; 5 and 7 use one image; any other value
            // above 1 (for example 3) uses the other image. The pay button label follows the same
            // split.
            if (info.isvip > 1 && info.isvip != 9) {
                if (info.isvip != 5 && info.isvip != 7) {
                    binding.ivNameplateVip.setImageResource(2131493022)
                } else {
                    binding.ivNameplateVip.setImageResource(2131493021)
                }
                binding.ivNameplateVip.visibility = View.VISIBLE
                binding.tvPay.text = StringUtils.resolve(getString(2131689805), "")
            } else {
                binding.ivNameplateVip.visibility = View.GONE
                binding.tvPay.text = StringUtils.resolve(getString(2131689654), "")
            }

            // Expiry is shown when isvip is not 9 and vipetime is not empty; INVISIBLE keeps the
            // row's space so the layout does not shift.
            if (info.isvip != 9 && info.vipetime != "") {
                binding.tvTime.text = StringUtils.resolve(getString(2131690159), "") + info.vipetime
                binding.tvTime.visibility = View.VISIBLE
            } else {
                binding.tvTime.visibility = View.INVISIBLE
            }
        }

        // Guest state: placeholder avatar and name, no ID, no nameplate, the default pay label and
        // a hidden expiry.
        if (userInfo == null) {
            binding.ivAvatar.setImageResource(2131493049)
            binding.tvNickName.text = StringUtils.resolve(getString(2131689799), "")
            binding.tvUid.text = ""
            binding.tvUid.visibility = View.GONE
            binding.ivNameplateVip.visibility = View.GONE
            binding.tvPay.text = StringUtils.resolve(getString(2131689654), "")
            binding.tvTime.visibility = View.INVISIBLE
        }

        // text is built as prefix + qq + separator + wechat + suffix, and contact reuses the same
        // qq, separator and wechat, so contact is found in text only when its own prefix string
        // matches the end of text's prefix.
        val qq = AppConfig.serviceInfo.serviceQQ
        val wechat = AppConfig.serviceInfo.serviceWechat
        val text =
            StringUtils.resolve(getString(2131690190), "") + qq + StringUtils.resolve(
                getString(2131690194), ""
            ) + wechat + StringUtils.resolve(getString(2131690191), "")
        val contact = StringUtils.resolve(getString(2131690114), "") + qq + StringUtils.resolve(
            getString(2131690194), ""
        ) + wechat
        val promise = StringUtils.resolve(getString(2131690196), "")
        // Both contact and promise must occur inside text. indexOf returns -1 otherwise, and setSpan rejects
        // a negative start. Only the first occurrence of each is coloured.
        val contactInd = text.indexOf(contact)
        val promiseInd = text.indexOf(promise)
        val builder = SpannableString(text)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, 2131034151)),
            contactInd,
            contactInd + contact.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, 2131034151)),
            promiseInd,
            promiseInd + promise.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTips.text = builder
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityVipV3Binding.inflate(layoutInflater)
    }

    /**
     * 刷新会员卡片显示
     */
    fun refreshPriceView(isVip: Boolean) {
        // true gives the card and subtitle the featured-card backgrounds, and false gives the
        // other pair; the price and discount then come from selectedItem whichever branch was
        // taken.
        if (isVip) {
            binding.apply {
                svipCard.setBackgroundResource(2131165340)
                svipItemSubtitle.setBackgroundResource(2131165316)
            }
        } else {
            binding.apply {
                svipCard.setBackgroundResource(2131165303)
                svipItemSubtitle.setBackgroundResource(2131165305)
            }
        }

        selectedItem?.apply {
            binding.money.text = price
            // originalPrice and price must be non-null numeric strings, or this throws. The
            // difference is truncated toward zero: "198" and "168" give 30.0 → "30", and "99.9"
            // and "68" give 31.9 → "31".
            val discount = (originalPrice!!.toDouble() - price!!.toDouble()).toInt().toString()
            binding.tvDiscount.text = StringUtils.resolve(getString(2131689579), "") + discount
        }

    }


    override fun bindListeners() {
        binding.sl.setRefreshEnabled(false)
        binding.tvPay.setOnClickListener(this)
        binding.svipCard.setOnClickListener(this)
        binding.loginArea.setOnClickListener(this)
        binding.btnCoupon.setOnClickListener(this)
        binding.btnRecord.setOnClickListener(this)
        binding.btnService.setOnClickListener(this)
        binding.btnBuy.setOnClickListener(this)
        binding.btnInvite.setOnClickListener(this)
        binding.btnQq.setOnClickListener(this)

        // Posted so the image and animation are set on a later turn of the main thread's queue
        // rather than during binding.
        binding.floatView.post {
            binding.floatView.setImageResource(2131492944)
            binding.floatView.playAnimation()
        }
        binding.floatView.setOnClickListener(object :
            DragFloatActionView.OnFloatClickListener {
            override fun onClick() {
                val bundle = Bundle()
                bundle.putString("title", StringUtils.resolve(getString(2131690183), ""))
                bundle.putString("url", AppConfig.helpUrl)
                bundle.putString("base", "true")
                Navigator.start(WebViewActivity::class.java, bundle)
            }

            override fun onClose() {
            }
        })

        // Only a pull past the top (ofsY > 0) scales the header image, by ratio * 2 + 1; other
        // offsets leave the last scale untouched.
        binding.sl.setOnOutOfBoundsListener { ofsY ->
            if (ofsY > 0) {
                val ratio = ofsY / binding.sl.height
                val scale = ratio * 2 + 1
                binding.ivTop.scaleX = scale
                binding.ivTop.scaleY = scale
            }
        }

        //页面滑动监听
        binding.scrollView.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // alpha is the scroll distance divided by (top of the user area minus the status
                // bar height). For example, with top 600, a 60 px status bar and scrollY 270,
                // alpha is 0.5: the dark bar is half shown and fl half faded. Any value past 1 is
                // clamped to 1.
                val top = binding.bgUserContent.top
                // status bar height, -1 when the resource is missing
                val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                var alpha = scrollY * 1.0f / (top - (if (identifier > 0) resources.getDimensionPixelSize(
                    identifier
                ) else -1))
                if (alpha > 1) {
                    alpha = 1f
                }
                binding.flTopBlack.alpha = alpha
                binding.fl.alpha = 1 - alpha
                // The status bar is switched to dark only once the bar is fully opaque. Both
                // branches check the current state first, so setStatusBarDark runs only on a
                // change, not on every scroll event.
                if (alpha == 1.0f) {
                    if (!isStatusBarDark) {
                        setStatusBarDark(true)
                    }
                } else if (isStatusBarDark) {
                    setStatusBarDark(false)
                }
            }

        })

        //选择vip/金币item
        payItemAdapter?.onItemClickListener = object :
            BaseRecyclerAdapter.OnItemClickListener<PayItemBinding, PayItem> {
            override fun onItemClick(view: View?, binding: PayItemBinding, data: PayItem, position: Int) {
                (this@VipActivityV3.binding.rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                val adapter = payItemAdapter
                // Keeps a single checked row: the old one is unchecked and redrawn, then the new
                // one is checked. Clicking the row that is already selected changes nothing, and
                // after a card click (selectedPosition -1) there is no old row to clear.
                if (adapter != null && position < adapter.itemCount) {
                    val oldPosition = adapter.selectedPosition
                    if (position != oldPosition) {
                        if (oldPosition >= 0) {
                            adapter.checkedStates[oldPosition] = false
                            adapter.notifyItemChanged(adapter.selectedPosition)
                        }
                        adapter.checkedStates[position] = true
                        adapter.notifyItemChanged(position)
                        adapter.selectedPosition = position
                    }
                }
                // Any list click switches the price card to its non-featured backgrounds and shows
                // this item's price and discount.
                selectedItem = data
                refreshPriceView(false)
            }
        }

        binding.sl.setRefreshEnabled(true)
        binding.sl.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                // Pull-to-refresh repeats the initial load with a fresh timestamp and also
                // refreshes the user through userRefreshViewModel.
                viewModel.setTimestamp(System.currentTimeMillis().toString())
                viewModel.loadPayItems(2)
                userRefreshViewModel.refresh()
            }

            override fun onLoadMore() {
            }
        })

        // 选择支付方式
        payMethodDialog?.onPayListener = object : PayMethodDialog.OnPayListener {
            override fun onPay(type: Int, id: String) {
                // payType and paying are recorded before dispatching. A type not matched below
                // starts no payment but still leaves paying true, and the dialog is dismissed in
                // every case.
                payType = type
                paying = true
                when (type) {
                    11 -> {
                        // pay inside the WeChat mini program
                        val api: IWXAPI = WXAPIFactory.createWXAPI(this@VipActivityV3, AppConfig.wechatAppId)
                        val req = WXLaunchMiniProgram.Req()
                        val utdid = UTDevice.getUtdid(this@VipActivityV3)
                        req.userName = "YOUR_MINI_PROGRAM_ID"
                        // The mini program receives the item id, the access token, pay type 11 and
                        // the device utdid in the query string. With no user, the query carries
                        // the text "null" for the token.
                        req.path = "pages/pay/index?id=" + id + "&token=" + userInfo?.access_token +
                                "&pay_type=11&deviceId=" + utdid + "&os=Android"
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                        api.sendReq(req)
                    }

                    // Creates an order only if some app handles the alipays scheme; otherwise it
                    // shows a notice, and the order response goes to onPayOrderResult.
                    6 -> {
                        val uri = Uri.parse("alipays://platformapi/startApp")
                        if (Intent(Intent.ACTION_VIEW, uri).resolveActivity(packageManager) != null) {
                            viewModel.createAlipayOrder(payType, id, comicId)
                        } else {
                            val tips = StringUtils.resolve(getString(2131689510), "")
                            if (tips != "") {
                                // The shared ToastUtil.toast is created once and then reused:
                                // repeated notices replace its text instead of stacking, and an
                                // empty tip shows nothing.
                                if (ToastUtil.toast == null) {
                                    ToastUtil.toast = Toast.makeText(this@VipActivityV3, tips, Toast.LENGTH_SHORT)
                                }
                                ToastUtil.toast?.duration = Toast.LENGTH_SHORT
                                ToastUtil.toast?.setText(tips)
                                ToastUtil.toast?.show()
                            }
                        }
                    }

                    2, 5, 7 -> {
                        // Scans the installed packages for "com.tencent.mm"; payType is passed as
                        // both the first and third argument of createWechatOrder.
                        val installedPackages: List<PackageInfo> = packageManager.getInstalledPackages(0)
                        var installed = false
                        for (info in installedPackages) {
                            if (info.packageName == "com.tencent.mm") {
                                installed = true
                                break
                            }
                        }
                        if (installed) {
                            viewModel.createWechatOrder(payType, comicId, payType, id)
                        } else {
                            val tips = StringUtils.resolve(getString(2131690195), "")
                            if (tips != "") {
                                if (ToastUtil.toast == null) {
                                    ToastUtil.toast = Toast.makeText(this@VipActivityV3, tips, Toast.LENGTH_SHORT)
                                }
                                ToastUtil.toast?.duration = Toast.LENGTH_SHORT
                                ToastUtil.toast?.setText(tips)
                                ToastUtil.toast?.show()
                            }
                        }
                    }
                }
                payMethodDialog?.dismiss()
            }
        }

    }

    override fun initView() {
        // status bar height, -1 when the resource is missing
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.fl.setPadding(
            0, if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else -1, 0, 0
        )
        binding.flTopBlack.setPadding(
            0, if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else -1, 0, 0
        )
        userRefreshViewModel = ViewModelHelper.get(this, UserRefreshViewModel::class.java)
        if (intent.extras != null) {
            comicId = intent.extras!!.getString("comicId").toString()
            payPosition = intent.extras!!.getString("form").toString()
        }

        // Starts from the cached user. The observer below replaces it on every emission and
        // redraws the header, and a new timestamp is set only when a non-null user differs from
        // the stored one by equals.
        this.userInfo = AppConfig.currentUser

        AppConfig.userLiveData.observe(this, Observer {
            val userInfoBean = it.data
            if (userInfoBean != null && userInfoBean != userInfo) {
                viewModel.setTimestamp(System.currentTimeMillis().toString())
            }
            userInfo = userInfoBean
            refreshUserInfo()
        })

        // The timestamp is set before loadPayItems, and the result arrives in onPayItemsLoaded.
        viewModel = ViewModelHelper.get(this, VipViewModelImpl::class.java)
        viewModel.setTimestamp(System.currentTimeMillis().toString())
        viewModel.loadPayItems(2)

        // Dialog and result handler are created here, before bindListeners attaches listeners to
        // payMethodDialog.
        payMethodDialog = PayMethodDialog(this)

        resultHandler = PayResultHandler(this)

        // 按钮缩放动画
        animatorSet = AnimatorSet().also { set ->
            val scaleXAnim = ObjectAnimator.ofFloat(binding.tvPay, "scaleX", 1f, 0.8f, 1f)
                .setDuration(4000).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                }

            val scaleYAnim = ObjectAnimator.ofFloat(binding.tvPay, "scaleY", 1f, 0.8f, 1f)
                .setDuration(4000).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                }

            set.playTogether(scaleXAnim, scaleYAnim)
        }

        // 会员类型列表
        payItemAdapter = PayItemAdapter(this).apply {
            binding.rv.adapter = this
            val layoutManager = LinearLayoutManager(this@VipActivityV3, LinearLayoutManager.VERTICAL, false)
            layoutManager.scrollToPosition(0)
            binding.rv.layoutManager = layoutManager

            // Nested scrolling is off on both lists so the outer NestedScrollView alone handles
            // scrolling.
            binding.rv.isNestedScrollingEnabled = false
            binding.userRv.isNestedScrollingEnabled = false

            val data = arrayListOf<String>()
            data.add("用户130****0001开通了永久会员")
            data.add("用户130****0002开通了永久会员")
            data.add("用户130****0003开通了年度会员")
            data.add("用户130****0004开通了月度会员")
            data.add("用户130****0005开通了永久会员")
            data.add("用户130****0006开通了永久会员")
            data.add("用户130****0007开通了月度会员")
            data.add("用户130****0008开通了永久会员")
            data.add("用户130****0009开通了月度会员")
            data.add("用户130****0010开通了年度会员")
            // The ticker gets a fixed list of ten strings, which the scheduled TextSwitchTask
            // cycles through.
            binding.textSwitchView.setData(data)

            val userListAdapter = UserListAdapter(this@VipActivityV3).apply {
                binding.userRv.adapter = this
                binding.userRv.layoutManager = LinearLayoutManager(this@VipActivityV3, LinearLayoutManager.VERTICAL, false)
                val userData = arrayListOf<String>()
                userData.add("")
                userData.add("")
                userData.add("")
                userData.add("")
                userData.add("")
                // Five empty entries give the list five rows; nicknames and comments, also five
                // each, are set afterwards, and notifyDataSetChanged below rebinds the rows with
                // them.
                updateItems(userData)

                val nickName = arrayListOf<String>()
                nickName.add("漫画迷小白")
                nickName.add("追更达人")
                nickName.add("夜猫子读者")
                nickName.add("快乐小书虫")
                nickName.add("星星1001")

                val comment = arrayListOf<String>()
                comment.add("yyds强烈推荐，漫画更新及时，找了很久的漫画在这里看到了~")
                comment.add("绝了，这漫画APP牛，我！！！爱！！！了！！！")
                comment.add("老司机表示很棒，是我们lsp的最爱没错了~")
                comment.add("太妙了。这是什么神仙APP，我磕了！")
                comment.add("口水流了一地了，真的很到位啊，哈哈！")

                nicknames = nickName
                comments = comment
            }

            userListAdapter.notifyDataSetChanged()
        }

    }

    override fun onFailure(e: Throwable) {
    }

    override fun onMessage(bean: Bean<String>) {

    }

    override fun onPayItemsLoaded(bean: Bean<List<PayItem>>) {
        // Only code 200 is handled. Each item with id "VIP_365" fills the card and becomes vipItem
        // and selectedItem, with the last match winning; every other item goes to the list.
        if (bean.code == 200) {
            payItems = bean.data?.toMutableList()
            val nonVipItems = mutableListOf<PayItem>()
            payItems?.let {
                for (item in it) {
                    if (item.id.equals("VIP_365")) {
                        vipItem = item
                        binding.tvSvipSuggestions.text = item.center_info
                        binding.svipItemTitle.text = item.title
                        binding.tvPrice.text = item.price
                        binding.svipItemSubtitle.text = item.sub_title_c
                        val originalPrice = SpannableString(item.sub_title_b)
                        originalPrice.setSpan(
                            StrikethroughSpan(),
                            0,
                            originalPrice.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        // The whole sub_title_b text is struck through to show the price before
                        // discount.
                        binding.originalPrice.text = originalPrice
                        val content = StringUtils.resolve(getString(2131689789), "")
                        // Colours the first occurrence of that character; if the text lacks it,
                        // indexOf gives -1 and setSpan throws.
                        val yuanInd = content.indexOf("\uffe5")
                        val contentSpan = SpannableString(content)
                        contentSpan.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this, 2131034151)),
                            yuanInd,
                            yuanInd + 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        binding.tvPayContent.text = contentSpan
                        selectedItem = item
                    } else {
                        nonVipItems.add(item)
                    }
                }
                // Runs even when no "VIP_365" item arrived, in which case it shows the price of
                // whatever selectedItem was before.
                refreshPriceView(true)
                payItemAdapter?.updateItems(nonVipItems)
            }
        }

    }

    override fun onPayOrderResult(bean: Bean<String>) {
        if (bean.code == 200 && bean.data != null) {
            // Types 2, 5 and 7 go to the WeChat handler and 6 to the Alipay handler; 11 and any
            // other type are ignored, as are non-200 or null data.
            when (payType) {
                2 -> {
                    resultHandler?.onWechatResult(bean.data)
                }

                5 -> {
                    resultHandler?.onWechatResult(bean.data)
                }

                6 -> {
                    resultHandler?.onAlipayResult(bean.data)
                }

                7 -> {
                    resultHandler?.onWechatResult(bean.data)
                }


            }
        }

    }

    override fun onPayResult(data: Bean<PayResult>) {
        if (data.code == 200) {
            // Any code-200 answer ends the pending state, but only orderStatus 1 triggers the
            // report and the PayHelper display.
            paying = false
            if (data.data != null && data.data?.orderStatus == 1) {
                val params = mutableMapOf<String, String?>()
                selectedItem?.apply {
                    // A type 1 item is reported under pay_gold and any other under pay_vip; with
                    // no selectedItem, neither key nor pack_price is added.
                    if (type == 1) {
                        params["pay_gold"] = title
                    } else {
                        params["pay_vip"] = title
                    }
                    params["pack_price"] = price
                }

                params["pay_positon"] = payPosition
                params["book_id"] = comicId
                params["pay_platform"] = payType.toString()
                PayResultActivity.u1729_2.Ṵ("pay", JSONObject(params), 0)
                // PayHelper is created on first success and reused afterwards, with its callback
                // reattached before each show.
                if (payHelper == null) {
                    payHelper = PayHelper(this, 0)
                }
                payHelper!!.callback = PayCallback(this@VipActivityV3)
                payHelper!!.show()
            }

        }

    }

    override fun onCheckoutCounter(checkoutCounter: Bean<String>) {
        if (checkoutCounter.code == 200) {
            if (checkoutCounter.data != null) {
                // The data is cleaned, parsed as a JSON array, and each element is parsed into a
                // CheckoutCounter. Elements that fail to parse are dropped, and a null array
                // leaves the dialog unchanged.
                val json = StringUtils.clean(checkoutCounter.data!!)
                val array = GsonUtils.fromJson(json, JsonArray::class.java)
                val counters = arrayListOf<CheckoutCounter>()
                if (array != null) {
                    for (element in array) {
                        val counter = GsonUtils.fromJson(element.toString(), CheckoutCounter::class.java)
                        if (counter != null) {
                            counters.add(counter)
                        }
                    }
                    payMethodDialog?.setCounters(counters)
                }
            } else {
                // A code-200 answer without data shows the generic notice, but only to a logged-in
                // user.
                if (userInfo != null) {
                    val tips = StringUtils.resolve(getString(2131689792), "")
                    if (tips != "") {
                        if (ToastUtil.toast == null) {
                            ToastUtil.toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT)
                        }
                        ToastUtil.toast?.duration = Toast.LENGTH_SHORT
                        ToastUtil.toast?.setText(tips)
                        ToastUtil.toast?.show()
                    }
                }
            }
        } else {
            // On failure, a logged-in user sees the server's msg if it is not empty and the
            // generic notice otherwise; guests see nothing.
            if (userInfo != null) {
                if (checkoutCounter.msg != null && !checkoutCounter.msg.equals("")) {
                    val tips = checkoutCounter.msg
                    if (tips != null && tips != "") {
                        if (ToastUtil.toast == null) {
                            ToastUtil.toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT)
                        }
                        ToastUtil.toast?.duration = Toast.LENGTH_SHORT
                        ToastUtil.toast?.setText(tips)
                        ToastUtil.toast?.show()
                    }
                } else {
                    val tips = StringUtils.resolve(getString(2131689792), "")
                    if (tips != "") {
                        if (ToastUtil.toast == null) {
                            ToastUtil.toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT)
                        }
                        ToastUtil.toast?.duration = Toast.LENGTH_SHORT
                        ToastUtil.toast?.setText(tips)
                        ToastUtil.toast?.show()
                    }
                }
            }
        }

    }

    override fun onH5Pay(bean: Bean<H5Pay>) {
        // Opens the pay URL in WebViewActivity; a Referer header is passed under "headers" as a
        // serializable HashMap only when the referer is not empty.
        if (bean.code == 200 && bean.data != null) {
            val h5Pay = bean.data
            if (h5Pay != null) {
                val bundle = Bundle()
                bundle.putString("title", StringUtils.resolve(getString(2131689849), ""))
                bundle.putString("url", h5Pay.getPayUrl())
                val referer = h5Pay.getReferer()
                if (referer != null && !referer.equals("")) {
                    val extraData = HashMap<String, String>()
                    extraData["Referer"] = referer
                    bundle.putSerializable("headers", extraData)
                }
                Navigator.start(WebViewActivity::class.java, bundle)
            }
        }
    }

    override fun onUserInfo(bean: Bean<UserInfo>) {
        // Redraws from the userInfo field without reading bean.data; that field is kept current by
        // the userLiveData observer in initView.
        if (bean.code == 200) {
            refreshUserInfo()
        }
    }
}
