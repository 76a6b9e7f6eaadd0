// Stand-in for a library internal: datastore Final state.
// Only the members the remaining leftover code calls.
package datastore;

public class FinalState extends State {
}
