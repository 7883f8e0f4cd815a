/*
 * Orders the priority pool's queue so its head runs first; a negative result places x ahead of y.
 */
package unnamed;

import java.util.Comparator;

class TaskPriorityComparator implements Comparator<Runnable> {

   final TaskExecutor executor;

   /** 优先级比较器
    * 1. PriorityTask总比普通的Runnable优先级大
    * 2. PriorityTask优先级大者优先
    * 3. PriorityTask优先级相同，sequence小者优先
    * 4. 相同的Runnable返回0
    */
   TaskPriorityComparator(TaskExecutor taskExecutor) {
       executor = taskExecutor;
   }

   public int comparePriority(Runnable x, Runnable y) {
       int result = 0;
       // Two plain Runnables always compare as 0, whether or not they are the same object.
       if(x instanceof PriorityTask || y instanceof PriorityTask) {
           if(x instanceof PriorityTask && !(y instanceof PriorityTask)) {
               result =  -1;
           }else if(y instanceof PriorityTask && !(x instanceof PriorityTask)) {
               result =  1;
           }else if(x instanceof PriorityTask && y instanceof PriorityTask) {
               PriorityTask px = (PriorityTask)x;
               PriorityTask py = (PriorityTask)y;
               // Higher getPriority comes first: priorities 5 for x and 3 for y give 3 - 5 = -2,
               // so x leads. Ties fall to the smaller sequence, with the long difference cast to
               // int.
               result = py.getPriority() - px.getPriority();
               if(result == 0) {
                result = (int) (px.getSequence() - py.getSequence());
               }
           }
       }
       return result;
   }

   @Override
   public int compare(Runnable x, Runnable y) {
       return comparePriority(x, y);
   }

}
