package core.comic.app.mvvm.contract

interface VipViewModel {
    fun setTimestamp(timestamp: String)

    fun loadPayItems(type: Int)

    fun createAlipayOrder(payType: Int, id: String, bookId: String)

    fun createWechatOrder(payType: Int, bookId: String, tradeType: Int, id: String)

    fun reloadStatus()
}
