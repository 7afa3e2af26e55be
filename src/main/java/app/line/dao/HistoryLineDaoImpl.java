package app.line.dao;

import com.fenvolin.soltaria.model.HistoryLine;

import g.w.e0;
import g.w.n0;
import g.w.t0;
import g.y.a.f;

import java.util.Collections;
import java.util.List;

/**
 * Writes history rows. The trim keeps only the ten most recently viewed lines per appKey.
 */
public final class HistoryLineDaoImpl implements HistoryLineDao {

    public final n0 database;

    public final e0<HistoryLine> historyInsertAdapter;

    public final t0 historyTrimStatement;

    public HistoryLineDaoImpl(n0 database) {
        this.database = database;
        this.historyInsertAdapter = new e0<HistoryLine>(database) {

            @Override
            public String d() {
                // INSERT OR REPLACE: a row clashing on a unique or primary key replaces the stored
                // one instead of failing.
                return "INSERT OR REPLACE INTO `history_line_table` (`lineId`,`lineName`,`startTime`,`endTime`,`price`,`startStation`,`endStation`,`viewTime`,`appKey`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f stmt, HistoryLine value) {
                if (value.getLineId() == null) {
                    stmt.k(1);
                } else {
                    stmt.a(1, value.getLineId());
                }
                if (value.getLineName() == null) {
                    stmt.k(2);
                } else {
                    stmt.a(2, value.getLineName());
                }
                if (value.getStartTime() == null) {
                    stmt.k(3);
                } else {
                    stmt.a(3, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.k(4);
                } else {
                    stmt.a(4, value.getEndTime());
                }
                if (value.getPrice() == null) {
                    stmt.k(5);
                } else {
                    stmt.a(5, value.getPrice());
                }
                if (value.getStartStation() == null) {
                    stmt.k(6);
                } else {
                    stmt.a(6, value.getStartStation());
                }
                if (value.getEndStation() == null) {
                    stmt.k(7);
                } else {
                    stmt.a(7, value.getEndStation());
                }
                stmt.g(8, value.getViewTime());
                if (value.getAppKey() == null) {
                    stmt.k(9);
                } else {
                    stmt.a(9, value.getAppKey());
                }
            }
        };
        new t0(database) {

            @Override
            public String d() {
                return "delete from history_line_table where appKey = ?";
            }
        };
        this.historyTrimStatement = new t0(database) {

            @Override
            public String d() {
                // Deletes only when more than ten rows share the appKey. Rows are sorted newest
                // viewTime first, OFFSET 10 skips the ten newest, and LIMIT equal to the total
                // count takes the rest. Example: 13 rows leave 10 and remove the 3 oldest.
                return "delete from history_line_table where (select count(lineId) from history_line_table where appKey = ?)> 10 and lineId in (select lineId from history_line_table where appKey = ? order by viewTime desc limit (select count(lineId) from history_line_table where appKey = ?) offset 10 )";
            }
        };
    }

    @Override
    public void insertHistoryLine(final HistoryLine line) {
        this.database.b();
        this.database.c();
        try {
            this.historyInsertAdapter.i(line);
            this.database.A();
        } finally {
            this.database.g();
        }
    }

    @Override
    public void trimHistoryLines(final String city) {
        this.database.b();
        // The same city value fills all three appKey placeholders in the trim SQL.
        f stmt = this.historyTrimStatement.a();
        if (city == null) {
            stmt.k(1);
        } else {
            stmt.a(1, city);
        }
        if (city == null) {
            stmt.k(2);
        } else {
            stmt.a(2, city);
        }
        if (city == null) {
            stmt.k(3);
        } else {
            stmt.a(3, city);
        }
        this.database.c();
        try {
            stmt.q();
            this.database.A();
        } finally {
            this.database.g();
            this.historyTrimStatement.f(stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // Returns an immutable empty list.
        return Collections.emptyList();
    }
}
