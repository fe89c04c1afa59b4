// Stand-in for Firebase Firestore's Query: filters, sorts and limits documents of the in-memory store on this machine.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[]{field, value});
        return new Query(firestore, path, f, orders, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return new Query(firestore, path, filters, o, limit);
    }

    /**
     * Zero and negative limits pass here (zero gives no documents, a negative one no limit),
     * unlike Firestore, which throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, path, filters, orders, limit);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        synchronized (firestore) {
            String prefix = path + "/";
            for (Map.Entry<String, Map<String, Object>> e : firestore.documents.tailMap(prefix).entrySet()) {
                String key = e.getKey();
                if (!key.startsWith(prefix))
                    break;
                String id = key.substring(prefix.length());
                if (id.contains("/") || !matches(e.getValue()))
                    continue;
                found.add(new QueryDocumentSnapshot(id, FirebaseFirestore.toMap(e.getValue())));
            }
        }
        // Ordered results leave out documents without the field, as Firestore does; the sort is stable, so ties stay by id.
        for (Object[] order : orders)
            found.removeIf(d -> !d.data.containsKey((String) order[0]));
        Comparator<QueryDocumentSnapshot> cmp = (a, b) -> 0;
        for (Object[] order : orders) {
            String field = (String) order[0];
            Comparator<QueryDocumentSnapshot> c = (a, b) -> ((Comparable) a.data.get(field)).compareTo(b.data.get(field));
            cmp = cmp.thenComparing(order[1] == Direction.DESCENDING ? c.reversed() : c);
        }
        found.sort(cmp);
        if (limit >= 0 && found.size() > limit)
            found = new ArrayList<>(found.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            // Objects.equals tells an Integer 1 from a Long 1, unlike Firestore, whose equality
            // filter matches numbers by value.
            if (!data.containsKey((String) filter[0]) || !Objects.equals(data.get((String) filter[0]), filter[1]))
                return false;
        }
        return true;
    }
}
