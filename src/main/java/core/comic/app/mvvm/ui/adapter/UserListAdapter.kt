package core.comic.app.mvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import core.base.common.ui.BaseRecyclerAdapter
import core.comic.app.databinding.ItemVipUserBinding

class UserListAdapter(context: Context) : BaseRecyclerAdapter<ItemVipUserBinding, String>(context) {

    var nicknames: List<String> = emptyList()
    var comments: List<String> = emptyList()

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemVipUserBinding.inflate(inflater, parent)

    override fun bind(binding: ItemVipUserBinding, data: String, position: Int) {
        binding.nickname.text = nicknames[position]
        binding.comment.text = comments[position]
    }
}
