/*
 * A circular doubly linked list built around one sentinel node, so adding and removing never
 * special-case an empty list. The sentinel's next is the first node and its prev the last; when
 * empty, both point at the sentinel itself.
 */
package unnamed;

/**
 * 循环双向链表
 */

public class CircularList 
{
    private Node sentinel = new Node("head", null, null);
    
    public CircularList()
    {
        sentinel.prev = sentinel.next = sentinel;
    }
    
    public Node getFirst()
    {
        Node node = sentinel.next;
        // Hides the sentinel, returning null for an empty list.
        node = (node == sentinel) ? null : node;
        return node;
    }
    
    /**
     * The node must not still be linked into another list, since its old neighbours would keep
     * pointing at it.
     */
    public Node addLast(Node node)
    {
        node.prev = sentinel.prev;
        node.next = sentinel;
        node.next.prev = node;
        node.prev.next = node;
        return node;
    }

    public Node addValue(Object value)
    {
        Node node = new Node(value, sentinel.prev, sentinel);
        node.next.prev = node;
        node.prev.next = node;
        return node;
    }
    
    public void clear()
    {
        Node node = getFirst();
        while(node != null)
        {
            node.unlink();
            node = getFirst();
        }
        sentinel.next = sentinel;
        sentinel.prev = sentinel;
    }
    
    /**
     * Walks from the last node backwards, so values appear last to first, each followed by a comma
     * and space.
     */
    public String toString()
    {
        Node temp = sentinel.prev;
        StringBuilder sb = new StringBuilder();
        while (temp != sentinel)
        {
            sb.append(temp.toString()).append(", ");
            temp = temp.prev;
        }
        return sb.toString();
    }
}
