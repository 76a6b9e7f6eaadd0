// Stand-in for a library internal: GMS Result.
// Only the members the remaining leftover code calls.
package apiclient;

public class Result {
}
