package core.comic.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import core.comic.app.R

class ItemVipUserBinding(private val rootView: View) : ViewBinding {

    val nickname: TextView = rootView.findViewById(R.id.nickname)!!
    val comment: TextView = rootView.findViewById(R.id.comment)!!

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) = ItemVipUserBinding(inflater.inflate(R.layout.item_vip_user, parent, false))
    }
}
