package com.mp.utils.db;

import com.mp.utils.db.handlers.DBColumnListHandler;
import com.mp.utils.db.handlers.DBExistHandler;
import com.mp.utils.db.handlers.DBGroupColHandler;
import com.mp.utils.db.handlers.DBGroupHandler;
import com.mp.utils.db.handlers.DBGroupsHandler;
import com.mp.utils.db.handlers.DBKeyedHandler;
import com.mp.utils.db.handlers.DBMapHandler;
import com.mp.utils.db.handlers.DBScalarHandler;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * <p>Classe de utilidades para operações de banco de dados. </p>
 * <p>Suporta multi data source, na configuraão do arquivo datasources.xml.
 *
 */
public class DBUtils {
    /** Cache file from datasources.xml */
    private static HashMap<String, DBDataSource> DATASOURCES;
    /** Set of query files already read. */
    private static TreeSet<String> LOADED_FILES = new TreeSet<String>();
    /** List of queries. Is a path of the item - query. */
    private static HashMap<String, Query> queries = new HashMap<String, Query>();
    /** List of result hander. */
    private static HashMap<String, ResultHandler<?>> RESULT_HANDLERS = new HashMap<String, ResultHandler<?>>();

    /** Return connection of the default datasource.
     *  @return a connection.
     *  @throws SQLException if can't get a connection with database.
     *  @see #getConnection(String)
     */
    public static Connection getConnection() throws SQLException {
        return getConnection(null);
    }

    /** Return connection of a datasource specific.
     *  @param id datasource id.
     *  @return connection.
     *  @throws SQLException if can't get a connection with database.
     *  @see #getConnection()
     */
    public static Connection getConnection(String id) throws SQLException {
        DBDataSource dataSource = getDataSource(id);
        if(dataSource.engine.equals("oracle") && !Locale.getDefault().equals(Locale.US)) {
            System.out.println("[DBUtils] Diferent locale: " + Locale.getDefault());
            Locale.setDefault(Locale.US);
        }
        return dataSource.dataSource.getConnection();
    }

    /** Return default datasource.
     *  @return the datasource.
     *  @see #getDataSource(String)
     */
    public static DBDataSource getDefaultDataSource() {
        return getDataSource(null);
    }


    /** Return a specific datasource.
     *  @param id datasouce id.
     *  @return the datasource.
     *  @see #getDefaultDataSource()
     */
    public static DBDataSource getDataSource(String id) {
        synchronized(QueryTag.class) {
            if(DATASOURCES == null) {
                DATASOURCES = new HashMap<String, DBDataSource>();
                List<?> list;
                try {
                    list = new SAXBuilder().build(DBUtils.class.getResourceAsStream("/datasources.xml")).getRootElement().getChildren();
                } catch (JDOMException e) {
                    throw new DBException(e);
                } catch (IOException e) {
                    throw new DBException(e);
                }
                DBDataSource ds;
                for(int i=0; i<list.size(); i++) {
                    Element item = (Element)list.get(i);
                    Element jdbcEle = item.getChild("jdbc");
                    if( jdbcEle == null ) {
                        String jndiName = item.getChildText("jndiName");
        				ds = new DBDataSource(
        				        item.getAttributeValue("engine"),
        				        StringUtils.isBlank(jndiName) ? 
        				                item.getChildText("jndiNativeName") : "java:comp/env/"+jndiName
        				    );
        			} else {
        				ds = new DBDataSource(
        				        item.getAttributeValue("engine"),
        				        jdbcEle.getAttributeValue("driver"),
        				        jdbcEle.getAttributeValue("url"),
        				        jdbcEle.getAttributeValue("username"),
        				        jdbcEle.getAttributeValue("password")
        				    );
        			}
                    DATASOURCES.put(item.getAttributeValue("id"), ds);
                }
            }
        }
        return DATASOURCES.get(id);
    }

    /** Create a query object with replace token.
     *  @param name querie name.
     *  @param tokens parameter to replace in querie.
     *  @return the querie.
     *  @see #getQuery(String, String)
     *  @see #getQuery(String)
     */
    public static Query getQuery(String name, Map<String, String> tokens) {
        Query query = getQuery(name);
        query.setTokens(tokens);
        return query;
    }

    /** Create a query object with replace token.
     * 
     *  @param name querie name.
     *  @param token parameter to replace in querie.
     *  @return the querie.
     *  @see #getQuery(String, Map)
     *  @see #getQuery(String)
     */
    public static Query getQuery(String name, String token) {
        Query query = getQuery(name);
        Map<String, String> tokens = new HashMap<String, String>();
        tokens.put("", token);
        query.setTokens(tokens);
        return query;
    }

    /**
     * Load query from queries.xml, or from queries/&lt;path&gt;.xml when the name has a path.
     * @param name query name to load.
     * @return the querie.
     * @see #getQuery(String, String)
     * @see #getQuery(String, Map)
     */
    public static Query getQuery(String name) {
        int index = name.lastIndexOf('/');
        String baseId;
        final String file;
        if(index > 0) {
            baseId = name.substring(0, index);
            file = "queries/"+baseId;
            baseId += "/";
        } else {
            baseId = "";
            file = "queries";
        }
        synchronized(queries) {
            if(LOADED_FILES.contains(file) == false) {
                LOADED_FILES.add(file);
                List<?> list;
                try {
                    list = new SAXBuilder().build(DBUtils.class.getResourceAsStream("/"+file+".xml")).getRootElement().getChildren();
                } catch (JDOMException e) {
                    throw new DBException(e);
                } catch (IOException e) {
                    throw new DBException(e);
                }
                for(int i=0; i<list.size(); i++) {
                    Element item = (Element)list.get(i);
                    final String datasourceId = item.getAttributeValue("datasource");
                    DBDataSource datasource = getDataSource(datasourceId);
                    if(datasource == null) {
                        throw new DataSourceNotFoundException(datasourceId);
                    }
                    Query query = new Query();
                    query.datasource = datasource;
                    Element rsh = item.getChild("result");
                    if(rsh != null) {
                        final String rshName = rsh.getAttributeValue("name");
                        query.rsh = RESULT_HANDLERS.get(rshName).handle(rsh);
                    }
                    List<?> sqls = item.getChildren("sql");
                    for(int j=0; j<sqls.size(); j++) {
                        Element sql = (Element)sqls.get(j);
                        final String engines = sql.getAttributeValue("engine");
                        final String text = sql.getText();
                        if(engines != null) {
                            String[] listEngines = engines.split(",");
                            for(int k=0; k<listEngines.length; k++) {
                                query.queries.put(listEngines[k], text);
                            }
                        } else {
                            query.defaultQuery = text;
                        }
                    }
                    queries.put(baseId + item.getAttributeValue("id"), query);
                }
            }
        }
        Query query = queries.get(name);
        if(query == null) {
            throw new QueryNotFoundException(name);
        }
        return new Query(query);
    }

    /** Return a SQL query */
    public static String getSQL(String name) {
        return getQuery(name).getSQL();
    }

    /** Return a SQL query */
    public static String getSQL(String name, Map<String, String> tokens) {
        Query query = getQuery(name);
        query.setTokens(tokens);
        return query.getSQL();
    }

    /** Return a SQL query */
    public static String getSQL(String name, String token) {
        Query query = getQuery(name);
        Map<String, String> tokens = new HashMap<String, String>();
        tokens.put("", token);
        query.setTokens(tokens);
        return query.getSQL();
    }

    /** Return SQL query of engine in parameter. */
    public static String getSQLByEngine(String engine, String name) {
        return getQuery(name).getSQL(engine);
    }

    /** Return SQL query of engine in parameter. */
    public static String getSQLByEngine(String engine, String name, Map<String, String> tokens) {
        Query query = getQuery(name);
        query.setTokens(tokens);
        return query.getSQL(engine);
    }

    /** Return SQL query of engine in parameter. */
    public static String getSQLByEngine(String engine, String name, String token) {
        Query query = getQuery(name);
        Map<String, String> tokens = new HashMap<String, String>();
        tokens.put("", token);
        query.setTokens(tokens);
        return query.getSQL(engine);
    }

    /** Get a Object from column index of the ResultSet rs in a Java type correct,
     *  witout problem about CLOB and others.
     *  @param rs result set
     *  @param index column
     *  @return Object
     */
    public static Object getObject(ResultSet rs, int index) throws SQLException {
        return getObject(rs, index, rs.getMetaData().getColumnType(index));
    }

    /** Get a Object from column index of the ResultSet rs in a Java type correct,
     *  witout problem about CLOB and others.
     *  @param rs result set
     *  @param index column
     *  @param columnType int type
     *  @return Object
     */
    public static Object getObject(ResultSet rs, int index, int columnType) throws SQLException {
        if(columnType == Types.BLOB) {
            return rs.getBytes(index);
        } else if(columnType == Types.CLOB) {
            return rs.getString(index);
        } else if(columnType == Types.TIMESTAMP) {
            return rs.getTimestamp(index);
        } else {
            return rs.getObject(index);
        }
    }

    /**
     * Create a Query object with a simple sql and result handler on the
     * default datasource, without a queries xml file.
     */
    public static Query makeQuery(String sql, String rsh) {
        Query query = new Query();
        query.datasource = getDefaultDataSource();
        if(rsh != null) {
            query.rsh = RESULT_HANDLERS.get(rsh).handle(null);
        }
        query.defaultQuery = sql;
        return query;
    }

    private static interface ResultHandler<T> {
        public DBHandler<T> handle(Element configuration);
    }

    static {
        // register result handlers
        RESULT_HANDLERS.put("groups", new ResultHandler<List<DBGroupsHandler.Item>>() {
            public DBHandler<List<DBGroupsHandler.Item>> handle(Element conf) {
                final String[] levels = conf.getAttributeValue("columns").split(";");
                final String[][] columns = new String[levels.length][];
                for(int i=0; i<levels.length; i++) {
                    columns[i] = levels[i].split(",");
                }
                return new DBGroupsHandler(columns);
            }
        });
        RESULT_HANDLERS.put("scalar", new ResultHandler<Object>() {
            public DBHandler<Object> handle(Element conf) {
                return new DBScalarHandler<Object>();
            }
        });
        RESULT_HANDLERS.put("group", new ResultHandler<Map<Object, List<Map<String, Object>>>>() {
            public DBHandler<Map<Object, List<Map<String, Object>>>> handle(Element conf) {
                return new DBGroupHandler<Object>();
            }
        });
        RESULT_HANDLERS.put("groupcol", new ResultHandler<Map<Object, List<Object>>>() {
            public DBHandler<Map<Object, List<Object>>> handle(Element conf) {
                return new DBGroupColHandler<Object, Object>();
            }
        });
        RESULT_HANDLERS.put("map", new ResultHandler<Map<String, Object>>() {
            public DBHandler<Map<String, Object>> handle(Element conf) {
                return new DBMapHandler();
            }
        });
        RESULT_HANDLERS.put("column", new ResultHandler<List<Object>>() {
            public DBHandler<List<Object>> handle(Element conf) {
                return new DBColumnListHandler<Object>();
            }
        });
        RESULT_HANDLERS.put("assoc", new ResultHandler<Map<Object, Map<String, Object>>>() {
            public DBHandler<Map<Object, Map<String, Object>>> handle(Element conf) {
                return new DBKeyedHandler<Object>();
            }
        });
        RESULT_HANDLERS.put("exist", new ResultHandler<Boolean>() {
            public DBHandler<Boolean> handle(Element conf) {
                return new DBExistHandler();
            }
        });
    }
}
