/*
 * Hands every caller the same lazily opened JDBC connection, picking the database from the db.url
 * system property or a local H2 file, and runs the schema script only when that connection is
 * first opened.
 */
package px.peasx.db.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Database {

    static Connection con;

    public static synchronized Connection get() throws SQLException {
        // db.url is read only on this first call, so it must be set before anything calls get().
        if (con == null) {
            con = DriverManager.getConnection(System.getProperty("db.url", "jdbc:h2:./inventory"), "sa", "");
            con.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
        }
        return con;
    }
}
