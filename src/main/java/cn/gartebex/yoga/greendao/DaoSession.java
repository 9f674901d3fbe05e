/*
 * Builds the session's two DAOs from cloned configs, so each session has its own identity scope.
 * It registers both DAOs with the base session and hands them out through getters, and clear
 * empties both caches.
 */
package cn.gartebex.yoga.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity; get one from DaoMaster.newSession().
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchKeywordDaoConfig;
    private final DaoConfig videoProgressDaoConfig;

    private final SearchKeywordDao searchKeywordDao;
    private final VideoProgressDao videoProgressDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config from DaoMaster is cloned so each session keeps its own scope, and
        // initIdentityScope then sets up the cache for the given type.
        searchKeywordDaoConfig = daoConfigMap.get(SearchKeywordDao.class).clone();
        searchKeywordDaoConfig.initIdentityScope(type);
        videoProgressDaoConfig = daoConfigMap.get(VideoProgressDao.class).clone();
        videoProgressDaoConfig.initIdentityScope(type);

        searchKeywordDao = new SearchKeywordDao(searchKeywordDaoConfig, this);
        videoProgressDao = new VideoProgressDao(videoProgressDaoConfig, this);

        // This maps the entity class to its DAO, so the base session's generic insert, load and
        // delete calls can find it.
        registerDao(SearchKeyword.class, searchKeywordDao);
        registerDao(VideoProgress.class, videoProgressDao);
    }

    /** Empties the identity scopes (cached entities) of all DAOs. */
    public void clear() {
        // Only the caches are emptied; the rows in the database stay.
        searchKeywordDaoConfig.clearIdentityScope();
        videoProgressDaoConfig.clearIdentityScope();
    }

    public SearchKeywordDao getSearchKeywordDao() {
        return searchKeywordDao;
    }

    public VideoProgressDao getVideoProgressDao() {
        return videoProgressDao;
    }
}
