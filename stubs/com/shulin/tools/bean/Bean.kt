// Stand-in for the shulin tools library, which no registry serves: a server answer.
package com.shulin.tools.bean

class Bean<T>(val code: Int, val msg: String?, val data: T?)
