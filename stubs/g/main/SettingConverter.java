// Stand-in for the settings framework (not served): the type named by @ConvertWith; the generated
// settings code reads plain values itself, so it declares nothing.
package g.main;

public interface SettingConverter {
}
