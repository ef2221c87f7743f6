/*
 * Retrofit interface that uploads one file as multipart and returns the raw response from the
 * background-removal endpoint.
 */
package com.galvedex.core_data.ai_data

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AiRemoveBackgroundApi {
    @Multipart
    @POST("remove_bg")
    suspend fun removeBg(
        @Part file : MultipartBody.Part
    ) : Response<ResponseBody>
}
