package core.comic.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.belsabex.comic.mvvm.view.widget.DragFloatActionView
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import core.comic.app.R
import core.comic.app.mvvm.ui.widget.TextSwitchView

class ActivityVipV3Binding(private val rootView: View) : ViewBinding {

    val ivTop: ImageView = find(R.id.iv_top)
    val sl: SpringLayout = find(R.id.sl)
    val scrollView: NestedScrollView = find(R.id.scroll_view)
    val bgUserContent: LinearLayout = find(R.id.bg_user_content)
    val loginArea: LinearLayout = find(R.id.login_area)
    val ivAvatar: ImageView = find(R.id.iv_avatar)
    val tvNickName: TextView = find(R.id.tv_nick_name)
    val tvUid: TextView = find(R.id.tv_uid)
    val tvTime: TextView = find(R.id.tv_time)
    val ivNameplateVip: ImageView = find(R.id.iv_nameplate_vip)
    val btnCoupon: TextView = find(R.id.btn_coupon)
    val btnRecord: TextView = find(R.id.btn_record)
    val btnBuy: TextView = find(R.id.btn_buy)
    val btnInvite: TextView = find(R.id.btn_invite)
    val btnService: TextView = find(R.id.btn_service)
    val btnQq: TextView = find(R.id.btn_qq)
    val textSwitchView: TextSwitchView = find(R.id.text_switch_view)
    val svipCard: LinearLayout = find(R.id.svip_card)
    val tvSvipSuggestions: TextView = find(R.id.tv_svip_suggestions)
    val svipItemTitle: TextView = find(R.id.svip_item_title)
    val tvPrice: TextView = find(R.id.tv_price)
    val originalPrice: TextView = find(R.id.original_price)
    val svipItemSubtitle: TextView = find(R.id.svip_item_subtitle)
    val rv: RecyclerView = find(R.id.rv)
    val tvPayContent: TextView = find(R.id.tv_pay_content)
    val money: TextView = find(R.id.money)
    val tvDiscount: TextView = find(R.id.tv_discount)
    val tvPay: TextView = find(R.id.tv_pay)
    val tvTips: TextView = find(R.id.tv_tips)
    val userRv: RecyclerView = find(R.id.user_rv)
    val fl: FrameLayout = find(R.id.fl)
    val flTopBlack: FrameLayout = find(R.id.fl_top_black)
    val floatView: DragFloatActionView = find(R.id.float_view)

    private fun <T : View> find(id: Int): T = rootView.findViewById(id)!!

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityVipV3Binding(inflater.inflate(R.layout.activity_vip_v3, null, false))
    }
}
