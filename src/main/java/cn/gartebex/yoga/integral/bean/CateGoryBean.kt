/*
 * Holds one category record: its name, image, count and a parentId pointing at another category.
 */
package cn.gartebex.yoga.integral.bean

data class CateGoryBean(
        val categoryName: String,
        val count: Int,
        val createTime: String,
        val id: Int,
        val img: String,
        val parentId: Int,
        val updateTime: String
)
