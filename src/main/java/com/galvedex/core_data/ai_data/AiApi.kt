/*
 * Retrofit interface that posts a sketch image with prompt text to an image-generation endpoint.
 */
package com.galvedex.core_data.ai_data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AiApi {
    /**
     * The image part carries its own form name, while the two text parts get their names here.
     */
    @Multipart
    @POST("sketch/image_generation")
    suspend fun getAi(
        @Part body : MultipartBody.Part,
        @Part("prompt") prompt: RequestBody,
        @Part("negative_prompt") negativePrompt: RequestBody
    ): Response<ResponseBody>
}
