// Stand-in for the QQ SDK, which no registry serves: what hears an activity result.
package com.tencent.tauth

/**
 * Unlike the QQ SDK's IUiListener, this has no onError, so no error can be reported through it.
 */
interface IUiListener {
    fun onComplete(response: Any?)

    fun onCancel()
}
