/*
 * Entry for a sectioned BaseRecyclerViewAdapterHelper list.
 */
package cn.gartebex.yoga.ui.activity.reservation.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * isHeader fulfils SectionEntity; img stays reassignable.
 */
class VenuePhotoBean(override val isHeader: Boolean, var img: String) : SectionEntity
