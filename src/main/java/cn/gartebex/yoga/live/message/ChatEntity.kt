package cn.gartebex.yoga.live.message

/**
 * One line of the live room's chat: who said it and what. type 0 is an ordinary text line.
 */
class ChatEntity {
    var senderName: String? = null
    var content: String? = null
    var type: Int = 0
}
