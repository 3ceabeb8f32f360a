/*
 * Declares an empty interface with no methods or constants, so implementing it adds nothing.
 */
package app.settings;

public interface AppSettingsTag {

}
