package cn.gartebex.yoga.myutil

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Parses the server's JSON: the BaseBean envelope around one object or a list, or a plain bean.
 * A malformed body throws Gson's JsonSyntaxException.
 */
object GsonUtil {
    private val gson = Gson()

    /**
     * The envelope with data as clazz. For String, data that is an object or array is kept as
     * its JSON text, so callers that only read code and message never fail on it.
     */
    @JvmStatic
    fun <T> getBaseBean(json: String?, clazz: Class<T>): BaseBean<T> {
        val type = TypeToken.getParameterized(BaseBean::class.java, boxed(clazz)).type
        if (clazz == String::class.java && json != null) {
            val tree = JsonParser.parseString(json)
            if (tree is JsonObject) {
                val data = tree.get("data")
                if (data != null && !data.isJsonNull && !data.isJsonPrimitive) {
                    tree.add("data", JsonPrimitive(data.toString()))
                }
                return gson.fromJson(tree, type)
            }
        }
        return gson.fromJson(json, type)
    }

    /**
     * The envelope with data as a list of clazz.
     */
    @JvmStatic
    fun <T> getBaseArrayBean(json: String?, clazz: Class<T>): BaseBean<MutableList<T>> {
        val listType = TypeToken.getParameterized(List::class.java, boxed(clazz)).type
        val type = TypeToken.getParameterized(BaseBean::class.java, listType).type
        return gson.fromJson(json, type)
    }

    @JvmStatic
    fun <T> getBean(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    /** Kotlin's Int::class.java and the like are primitive classes, which Gson's types refuse. */
    private fun boxed(clazz: Class<*>): Type = if (clazz.isPrimitive) clazz.kotlin.javaObjectType else clazz
}
