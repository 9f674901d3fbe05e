/*
 * Holds the intent extra keys and request codes shared by the photo picker and other screens.
 * ADD_PHOTO and REQUEST_CAMERA have the same values as the request codes in AvatarBottomDialog, so
 * results are matched across both.
 */
package cn.gartebex.yoga.ui.widget.photopicker;


public interface Constant {
    //限制最大选择张数
    String MAX_COUNT = "max_count";

    //状态码
    int REQUEST_CAMERA = 101;
    /**
     * ADD_PHOTO and PREVIEW_PHOTO are distinct result codes; a new code must not reuse 100, 101 or
     * 200.
     */
    int ADD_PHOTO = 100;
    int PREVIEW_PHOTO = 200;


    /*
    * Key
    * */

    String PHOTO_LIST = "photo_list";
    /**
     * These keys name intent extras, and the sending and receiving screens must use the same
     * string.
     */
    String PHOTO_CHECK_LIST = "photo_check_list";
    String PHOTO_POSITION = "photo_position";
    String PHOTO_PREVIEW_LIST = "photo_preview_list";
    String TITLE_IS_GONE = "title_is_gone";
    String DATAID = "dataId";
    String TIME = "time";
    String COMMENTID = "commentId";
    String ISAPPRAISES = "isAppraises";
    String TYPE = "type";
    String INFO = "info";
    String DATA = "data";
    String ACTIVITY = "activity";
    String VENUE = "venue";
    String DATA2 = "data2";
    String COURSETABLEID = "courseTableId";
    String ID = "id";
    String COURSEID = "courseid";
    String STATUS = "status";
    String SUBORDERID = "subOrderid";
    String POSITION = "position";
    String ISMYRECORD = "ismyrecord";
    String DATE = "date";
    String IS_LIVE = "is_live";
    String STUDIOID = "studioId";
    String NAME = "name";
    String LOGIN = "login";
    String IM_LOGIN_OTHER_DEVICE = "IM_LOGIN_OTHER_DEVICE";
    String GOODS_TYPE = "goodsType";
    String LEVEL = "level";

}
