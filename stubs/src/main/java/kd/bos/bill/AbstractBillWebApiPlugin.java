// Stand-in for the platform's web API plug-in base class: nothing of it is used here.
package kd.bos.bill;

public abstract class AbstractBillWebApiPlugin {
}
