package core.comic.app.mvvm.contract

interface RefreshViewModel {
    fun refresh()
}
