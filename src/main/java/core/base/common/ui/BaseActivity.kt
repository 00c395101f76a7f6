package core.base.common.ui

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding

abstract class BaseActivity : ComponentActivity(), View.OnClickListener {

    private lateinit var viewBinding: ViewBinding
    var isStatusBarDark = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = inflateBinding()
        setContentView(viewBinding.root)
        initView()
        bindListeners()
    }

    fun getViewBinding(): ViewBinding = viewBinding

    fun setStatusBarDark(dark: Boolean) {
        isStatusBarDark = dark
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
    }

    abstract fun inflateBinding(): ViewBinding

    abstract fun initView()

    abstract fun bindListeners()
}
