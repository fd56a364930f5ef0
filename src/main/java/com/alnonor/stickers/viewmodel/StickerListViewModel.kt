/*
 * Gives the UI three LiveData streams for listing, searching and pack detail, each running its
 * repository call on the IO dispatcher and wrapping the outcome in a Resource. Each stream emits
 * loading first and then at most one success or error value. Listing and search page with skip and
 * the fixed page size Constants.MAX_STICKER_RESULT_LIMIT. On the first page, an empty result is
 * reported as an error, while an empty later page still succeeds. Search results are reshaped into
 * the same StickerPackResponse that listing returns, so observers can treat both alike.
 */
package com.alnonor.stickers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alnonor.stickers.model.SearchResponse
import com.alnonor.stickers.model.StickerPackDetailResponse
import com.alnonor.stickers.model.StickerPackListItem
import com.alnonor.stickers.model.StickerPackResponse
import com.alnonor.stickers.repository.DataRepository
import com.alnonor.stickers.utils.Constants
import com.alnonor.stickers.utils.Resource
import com.alnonor.stickers.utils.Utility
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

class StickerListViewModel(private val repository: DataRepository) : BaseViewModel() {

    /**
     * skip is the offset of the first pack to fetch, and the language is read from Utility on each
     * call.
     */
    fun fetchStickers(skip: Int): LiveData<Resource<StickerPackResponse>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                val response: Response<StickerPackResponse>? = repository.getStickers(skip,
                    Constants.MAX_STICKER_RESULT_LIMIT, Utility.getSelectedLanguage(), "en")
                if(response != null) {
                    if (response.isSuccessful && response.body() != null) {
                        // For example, skip 0 with count 0 emits an error, while skip 20 with
                        // count 0 emits success with the empty response.
                        if (skip == 0 && response.body()!!.count == 0) emit(Resource.error(data = null, message = "Error"))
                        else
                            emit(Resource.success(data = response.body()!!))
                    } else
                        emit(Resource.error(data = null, message = "Error"))
                }
            } catch (exception: Exception) {
                // Exceptions thrown by the request become an error state, falling back to "Error"
                // when the exception has no localized message.
                emit(Resource.error(data = null, message = exception.localizedMessage ?: "Error"))
            }
        }
    }


    fun searchStickers(skip: Int, keyword:String): LiveData<Resource<StickerPackResponse>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                val response: Response<SearchResponse>? =
                    repository.searchStickers(skip, Constants.MAX_STICKER_RESULT_LIMIT, keyword, Utility.getSelectedLanguage(), "en" )
                if(response != null) {
                    if (response.isSuccessful && response.body() != null) {
                        // The first-page empty check looks at the raw data list before any
                        // filtering by content type.
                        if (skip == 0 && response.body()!!.data.isEmpty()) emit(Resource.error(data = null, message = "Error"))
                        else {
                            // The count is taken from results_count, so it reflects every search
                            // hit rather than only the sticker packs added below.
                            val packResponse =  StickerPackResponse(response.body()!!.results_count)
                            val packList = ArrayList<StickerPackListItem>()
                            // Only sticker packs from the search results are listed
                            response.body()!!.data.forEach {
                                if(it.content_type == "stickerpack")
                                    // The zip URL repeats alnonor_id as both folder and file name.
                                    packList.add(
                                        StickerPackListItem("search", it.name_en, it.alnonor_id, it.image_thumbnail_url,
                                            System.getProperty("stickers.media.url", "https://media.example") + "/${it.alnonor_id}/${it.alnonor_id}.zip", it.png_url,
                                            it.animated
                                        )
                                    )

                            }
                            // The list is attached only after the loop, so observers never see a
                            // partly filled response.
                            packResponse.stickers_info = packList
                            emit(Resource.success(data = packResponse))
                        }
                    } else
                        emit(Resource.error(data = null, message = "Error"))
                }
            } catch (exception: Exception) {
                emit(Resource.error(data = null, message = exception.localizedMessage ?: "Error"))
            }
        }
    }



    fun fetchDetail(kID:String): LiveData<Resource<StickerPackDetailResponse>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            // The repository returns a Resource itself, so whether this is a success or an error
            // is decided there.
            emit(repository.getStickerPack(kID))
        }
    }

}
