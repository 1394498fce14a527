/*
 * Bundles the three values a registered result launcher needs. All are final and set once;
 * registry and contract are typed only as Object.
 */
package work.db;

/**
 * A launcher registered for activity results: the registry it was registered with, its key, and
 * the contract it launches.
 */
public final class ResultLauncher {
    public final Object registry;
    public final Object key;
    public final Object contract;

    public ResultLauncher(Object registry, String key, Object contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
