/*
 * One mail suffix with its use count. AuthForm sorts these entries, stores them as address|count
 * and raises the count in recordMailUsage.
 */
package unnamed;

public class MailEntry
{
    public String address;
    public int count;
    final AuthForm owner;

    public MailEntry(AuthForm authForm, String address, int count)
    {
        owner = authForm;
        this.address = address;
        this.count = count;
    }
}
