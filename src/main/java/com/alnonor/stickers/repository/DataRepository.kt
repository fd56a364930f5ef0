/*
 * Forwards each call unchanged to RemoteDataSource. List and search results come back as raw
 * Retrofit Responses, while getStickerPack already comes back wrapped as a success or error
 * Resource.
 */
package com.alnonor.stickers.repository

import com.alnonor.stickers.model.SearchResponse
import com.alnonor.stickers.model.StickerPackDetailResponse
import com.alnonor.stickers.model.StickerPackResponse
import com.alnonor.stickers.utils.Resource
import retrofit2.Response

class DataRepository (private val remoteDataSource: RemoteDataSource) {

    suspend fun getStickers(skip: Int, limit: Int, language: String, transLiterator: String): Response<StickerPackResponse>{
        return remoteDataSource.getStickers(skip, limit, language, transLiterator)
    }

    /**
     * Argument order is skip, limit, keyword; RemoteDataSource reorders these for the API.
     */
    suspend fun searchStickers(skip: Int, limit: Int,keyword: String,language: String,transLiterator: String): Response<SearchResponse>{
        return remoteDataSource.searchStickers(skip,limit,keyword,language, transLiterator)
    }

    suspend fun getStickerPack(kId: String) : Resource<StickerPackDetailResponse> = remoteDataSource.getStickerPack(kId)
}
