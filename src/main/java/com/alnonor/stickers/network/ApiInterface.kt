/*
 * Declares the suspend Retrofit endpoints that list, search and fetch sticker packs. Each returns
 * a raw Response, so callers must check the status and the body themselves. Default arguments fill
 * the fixed query values.
 */
package com.alnonor.stickers.network

import com.alnonor.stickers.model.SearchResponse
import com.alnonor.stickers.model.StickerPackDetailResponse
import com.alnonor.stickers.model.StickerPackResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API interface.
 */
interface ApiInterface {
   /**
    * skip and limit page the results, and client is sent as "as" unless a caller passes another
    * value.
    */
   @GET("v5/kulfy/getStickerPacks")
   suspend fun getStickers(
      @Query("skip") skip: Int,
      @Query("limit") limit: Int,
      @Query("language") language: String,
      @Query("transliteration") transLiteration: String,
      @Query("client") client: String = "as"
   ): Response<StickerPackResponse>


   /**
    * keyword comes first here, while the data source methods take skip and limit first.
    */
   @GET("v5/alnonor/search?")
   suspend fun searchStickers(
      @Query("keyword") keyword: String,
      @Query("skip") skip: Int,
      @Query("limit") limit: Int,
      @Query("language") language: String,
      @Query("transliteration") transLiteration: String,
      @Query("content") content: String = "stickerpack",
      @Query("client") client: String = "as",
      @Query("sort") sort: String = "latest"
   ): Response<SearchResponse>

   /**
    * kId is sent as the id query parameter.
    */
   @GET("v4/kulfy/getStickerpack")
   suspend fun getStickerPack(
     @Query("id") kId: String,
     @Query("client") client: String = "as"
   ): Response<StickerPackDetailResponse>

}
