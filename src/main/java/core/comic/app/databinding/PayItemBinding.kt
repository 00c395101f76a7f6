package core.comic.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import core.comic.app.R

class PayItemBinding(private val rootView: View) : ViewBinding {

    val check: CheckBox = rootView.findViewById(R.id.check)!!
    val price: TextView = rootView.findViewById(R.id.price)!!

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) = PayItemBinding(inflater.inflate(R.layout.pay_item, parent, false))
    }
}
