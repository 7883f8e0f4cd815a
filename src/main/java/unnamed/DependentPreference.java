package unnamed;

/**
 * A preference whose "new" tip depends on a recorded version and on a dependency key.
 */
public interface DependentPreference {
    boolean hasNewStatus();

    boolean applyChange(boolean force);

    void setDependencyKey(String dependencyKey);
}
