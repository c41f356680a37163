/*
 * Converts an OkHttp response into the payload of a BaseResponse envelope for RxHttp. onParse
 * first deserialises the body into BaseResponse using this parser's type arguments. A 401 code
 * logs the user out and throws NotLoginException, and for most endpoints it also sends the user to
 * the login screen. Any other result returns the data only when the code is 200 and a payload
 * exists, and throws ParseException otherwise. The global view model and its navigator are both
 * resolved lazily on first use.
 */
package com.github.velvevel.core.rxhttp.parser

import com.github.velvevel.core.mmkv.UserRepository
import com.github.velvevel.core.rxhttp.bean.BaseResponse
import com.github.velvevel.core.rxhttp.error.NotLoginException
import com.github.velvevel.core.viewmodel.getGlobalViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo

/**
 * 响应数据解析类，主要用于处理响应的成功、失败
 */
open class ResponseParser<T> : TypeParser<T> {

    protected constructor() : super()
    constructor(type: Type) : super(type)

    private val globalViewModel by lazy { getGlobalViewModel() }

    /**
     * Read once from the current state on first access, so a navigator set later is not seen; it
     * may be null.
     */
    private val navigator: DestinationsNavigator? by lazy { globalViewModel.container.stateFlow.value.navigator }

    companion object {
        private const val SUCCESS_CODE = 200
    }

    override fun onParse(response: Response): T {
        // Passes a copy of the type arguments so BaseResponse is built with T as its data type
        // without touching the parser's own array.
        val baseResponse: BaseResponse<T> =
            response.convertTo(BaseResponse::class, *types.copyOf())
        val code = baseResponse.code
        if(code == 401){
            UserRepository.logout()
            val url = response.request.url.toString()
            // For these four endpoints the exception alone is raised, with no redirect.
            if (url.contains("v1/user/info") ||
                url.contains("v1/user/agent-bind") ||
                url.contains("v1/home/list") ||
                url.contains("v1/home/record-collect")
                ) {
                throw NotLoginException()
            }
            // Navigation is posted to the main thread, and the throw below runs without waiting
            // for it.
            MainScope().launch(Dispatchers.Main){
                navigator?.navigate(Direction("LoginScreen")) {
                    popUpTo(Direction("MainScreen"))
                    //回到登陆页重置下首页底部tab
                    globalViewModel.selectFirstTab()
                }
            }
            throw NotLoginException()
        }
        var data = baseResponse.data
        // When data is missing and T is String, a successful envelope yields its message instead;
        // for example, code 200, success true and message "ok" returns "ok".
        if (baseResponse.data == null && types[0] == String::class.java) {
            //代表接口没有返回data数据，只有success,code,msg等字段
            data =
                if (baseResponse.code == SUCCESS_CODE && baseResponse.success == true) baseResponse.message as T
                else baseResponse.data
        }

        // Any other case fails with the code as text; for example, code 500 gives "500".
        if (baseResponse.code == SUCCESS_CODE && data != null) {
            return data
        } else {
            // 当code不等于200或没有数据, 说明数据不正确，抛出异常
            throw ParseException(
                baseResponse.code.toString(),
                baseResponse.message,
                response
            )
        }
    }

}
