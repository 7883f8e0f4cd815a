/*
 * Element of CircularList holding one value; unlink joins its two neighbours and leaves the node's
 * own links unchanged.
 */
package unnamed;

/**
 * 节点
 */

public class Node 
{
    public Node next;
    public Node prev;
    public Object value;
    public long id;
    
    public Node(Object object, Node prev, Node next)
    {
        this.value = object;
        this.prev = prev;
        this.next = next;
    }
    
    public void unlink()
    {
        this.next.prev = this.prev;
        this.prev.next = this.next;
    }
    public String toString()
    {
        return (value == null) ? "null" : value.toString();
    }
}
