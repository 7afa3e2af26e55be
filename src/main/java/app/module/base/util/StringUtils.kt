/*
 * Only null or empty falls back; an author made of spaces is returned as is.
 */
package app.module.base.util

object StringUtils {
    /**
     * 资讯来源：没有作者时与资讯列表一样显示“示例出行”
     */
    fun formatAuthor(author: String?): String = if (author.isNullOrEmpty()) "示例出行" else author
}
