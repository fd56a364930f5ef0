/*
 * Adapts ApiInterface for the repository. List and search pass the raw Response through, so HTTP
 * errors and thrown exceptions reach the caller. getStickerPack instead turns every outcome into a
 * Resource.
 */
package com.alnonor.stickers.repository

import com.alnonor.stickers.model.SearchResponse
import com.alnonor.stickers.model.StickerPackDetailResponse
import com.alnonor.stickers.model.StickerPackResponse
import com.alnonor.stickers.network.ApiInterface
import com.alnonor.stickers.utils.Resource
import retrofit2.Response

class RemoteDataSource(val apiInterface: ApiInterface) {

    suspend fun getStickers(skip: Int, limit: Int, language: String, transLiterator: String): Response<StickerPackResponse>{
        return apiInterface.getStickers(skip,limit,language, transLiterator)
    }

    suspend fun searchStickers(skip: Int, limit: Int,keyword: String,language: String,transLiterator: String): Response<SearchResponse>{
        // Reorders the arguments to match ApiInterface, which takes keyword before skip and limit.
        return apiInterface.searchStickers(keyword,skip,limit,language,transLiterator)
    }

    suspend fun getStickerPack(kId: String) : Resource<StickerPackDetailResponse> {
        try {
          val response =  apiInterface.getStickerPack(kId)
           val responseBody = response.body()
            // Success requires both a 2xx status and a non-null body. A 404 or an empty body
            // yields an error with null data and the message "Error".
            return if(response.isSuccessful && responseBody != null){
                Resource.success(responseBody)
            }else{
               Resource.error(null,"Error")
            }
        }catch (e: Exception){
            e.printStackTrace()
            Resource.error(null,"Error")
        }
        // Reached only after the catch, so any exception ends in the same error Resource.
        return Resource.error(null,"Error")
    }
}
