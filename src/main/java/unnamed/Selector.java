/*
 * Each with-method returns a Selector, so calls can be chained; getType reports an int kind.
 */
package unnamed;

public abstract class Selector {

  public abstract Selector withValue(int rey, BaseFragment src, String path);

  public abstract int getType();

  public abstract Selector withTarget(BaseFragment tgt);

  public abstract Selector withSource(BaseFragment src);

}
