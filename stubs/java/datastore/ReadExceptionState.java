// Stand-in for a library internal: datastore ReadException state.
// Only the members the remaining leftover code calls.
package datastore;

public class ReadExceptionState extends State {
}
