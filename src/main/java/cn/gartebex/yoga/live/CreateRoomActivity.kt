/*
 * Lets a user log in to the Tencent IM SDK as one of three fixed accounts and create a live-room
 * group. The create button builds an AVChatRoom group and opens LiveRoomAnchorActivity with the
 * group ID. The login buttons go through login, whose type argument decides the next step. Type 0
 * only sets an anchor nickname. Any other type also sets an audience nickname and opens
 * LiveRoomAudienceActivity on the same fixed room ID that the anchor path uses.
 */
package cn.gartebex.yoga.live

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.gartebex.yoga.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

class CreateRoomActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_room)
        findViewById<Button>(R.id.btn_create_room).setOnClickListener {
            //创建直播间
            val roomName=findViewById<EditText>(R.id.et_room_name).text.toString()
            // An empty name stops here with a toast, before any SDK call is made.
            if (roomName.isEmpty()){
                Toast.makeText(this,"直播间名字不能为空",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val info = V2TIMGroupInfo()
            info.groupName = roomName
            info.groupType = "AVChatRoom"//创建直播间类型
            // This fixed ID is also used by the audience path in login and by the error path
            // below, so anchor and audience screens open on the same room.
            info.groupID = "666"//指定直播间 id
            V2TIMManager.getGroupManager()
                .createGroup(info, null, object : V2TIMValueCallback<String> {
                    // The SDK passes back the ID of the created group, which is forwarded under
                    // the "id" extra.
                    override fun onSuccess(groupID: String) {
                        val intent= Intent(this@CreateRoomActivity, LiveRoomAnchorActivity::class.java)
                        intent.putExtra("id", groupID)
                        startActivity(intent)
                    }

                    // On failure the anchor screen still opens, using the fixed ID directly
                    // instead of a returned one.
                    override fun onError(code: Int, desc: String) {
                        Toast.makeText(this@CreateRoomActivity,"直播间创建失败$desc",Toast.LENGTH_SHORT).show()
                        val intent= Intent(this@CreateRoomActivity, LiveRoomAnchorActivity::class.java)
                        intent.putExtra("id", "666")
                        startActivity(intent)
                    }
                })
        }

        // btn1 logs in with type 0, the anchor path; btn2 and btn3 use type 1, the audience path.
        findViewById<Button>(R.id.btn1).setOnClickListener {
            login("448406478232338","USER_SIG_PLACEHOLDER_1",0)
        }

        findViewById<Button>(R.id.btn2).setOnClickListener {
            login("861878837883138","USER_SIG_PLACEHOLDER_2",1)
        }

        findViewById<Button>(R.id.btn3).setOnClickListener {
            login("10000000000","USER_SIG_PLACEHOLDER_3",1)
        }
    }

    /**
     * After a successful login, type 0 only sets the anchor nickname. Any other type appends
     * itself to the audience nickname and opens the audience screen; for example, type 1 gives
     * "我是观众端1".
     */
    private fun login(userId: String, userSig: String, type:Int) {
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                if (type==0){
                    val profile = V2TIMUserFullInfo()
                    profile.nickname = "我是主播"
                    // With a null callback, the result of the profile update is not observed.
                    V2TIMManager.getInstance().setSelfInfo(profile,null)

                }else {
                    val profile = V2TIMUserFullInfo()
                    profile.nickname = "我是观众端$type"
                    V2TIMManager.getInstance().setSelfInfo(profile,null)

                    val intent= Intent(this@CreateRoomActivity, LiveRoomAudienceActivity::class.java)
                    intent.putExtra("id", "666")
                    startActivity(intent)
                }
            }

            // A login failure shows the SDK's description and opens no screen.
            override fun onError(code: Int, desc: String) {
                Toast.makeText(this@CreateRoomActivity,desc,Toast.LENGTH_SHORT).show()
            }
        })
    }
}
