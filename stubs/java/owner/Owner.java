// Stand-in for a library internal the code leaves unnamed: the target type of ui.DispatchRunnable's last kind (else), whose run() R8 emptied to a cast.
// Only the members the remaining leftover code calls.
package owner;

public interface Owner {
}
