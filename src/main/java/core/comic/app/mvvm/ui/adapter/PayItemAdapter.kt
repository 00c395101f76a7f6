package core.comic.app.mvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belsabex.comic.mvvm.model.bean.PayItem
import core.base.common.ui.BaseRecyclerAdapter
import core.comic.app.databinding.PayItemBinding

class PayItemAdapter(context: Context) : BaseRecyclerAdapter<PayItemBinding, PayItem>(context) {

    var selectedPosition = -1
    val checkedStates = arrayListOf<Boolean>()

    override fun updateItems(items: List<PayItem>) {
        selectedPosition = -1
        checkedStates.clear()
        checkedStates.addAll(List(items.size) { false })
        super.updateItems(items)
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = PayItemBinding.inflate(inflater, parent)

    override fun bind(binding: PayItemBinding, data: PayItem, position: Int) {
        binding.check.text = data.title
        binding.check.isChecked = checkedStates[position]
        binding.price.text = data.price
    }
}
