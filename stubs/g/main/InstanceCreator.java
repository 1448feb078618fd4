// Stand-in for the settings framework (not served): makes the objects a settings group holds.
package g.main;

public interface InstanceCreator {
    <T> T create(Class<T> type);
}
