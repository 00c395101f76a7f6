package core.base.common.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRecyclerAdapter<B : ViewBinding, T>(context: Context) :
    RecyclerView.Adapter<BaseRecyclerAdapter.Holder<B>>() {

    private val inflater = LayoutInflater.from(context)
    var items: MutableList<T>? = null
    var onItemClickListener: OnItemClickListener<B, T>? = null

    open fun updateItems(items: List<T>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup): B

    abstract fun bind(binding: B, data: T, position: Int)

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflate(inflater, parent))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) {
        bind(holder.binding, items!![position], position)
        holder.binding.root.setOnClickListener {
            val p = holder.adapterPosition
            onItemClickListener?.onItemClick(it, holder.binding, items!![p], p)
        }
    }

    class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener<B, T> {
        fun onItemClick(view: View?, binding: B, data: T, position: Int)
    }
}
