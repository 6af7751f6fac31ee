// Stand-in for androidx CreationExtras (parameter type only).
package viewmodel;

public abstract class CreationExtras {
}
