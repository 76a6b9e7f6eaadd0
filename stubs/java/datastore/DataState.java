// Stand-in for a library internal: datastore Data state.
// Only the members the remaining leftover code calls.
package datastore;

public class DataState extends State {
}
