package searchhistory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import session.SessionRepository;

/**
 * The publications (cids) searched for in this session, latest first, at most MAX_SIZE; the
 * featured content of the app graph starts from them.
 */
public final class SearchHistoryManager {
    public static final int MAX_SIZE = 20;

    @SuppressWarnings("rawtypes")
    public final javax.inject.Provider providerLookup;
    public final SessionRepository sessionRepository;
    private final LinkedList<String> cids = new LinkedList<>();

    @SuppressWarnings("rawtypes")
    public SearchHistoryManager(javax.inject.Provider providerLookup, SessionRepository sessionRepository) {
        this.providerLookup = providerLookup;
        this.sessionRepository = sessionRepository;
    }

    public synchronized void add(String cid) {
        cids.remove(cid);
        cids.addFirst(cid);
        while (cids.size() > MAX_SIZE) {
            cids.removeLast();
        }
    }

    public synchronized List<String> getRecent() {
        return new ArrayList<>(cids);
    }
}
