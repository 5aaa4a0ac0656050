/*
 * Holds the ZooKeeper flag together with its namespace; direct mode uses NON_ZOOKEEPER.
 */
package platforms.hive.jdbc;

public record HiveZookeeperProperties(boolean isZookeeper, String namespace)
{
    public static final HiveZookeeperProperties NON_ZOOKEEPER = new HiveZookeeperProperties(false, "");
}
