/*
 * A PrintStream over System.out whose String, Object and no-argument print and println methods
 * write nothing; other overloads, such as print(int), are inherited unchanged.
 */
package com.mp.utils.db.report;

import java.io.FileNotFoundException;
import java.io.PrintStream;

public class PrintNone extends PrintStream{
    public PrintNone() throws FileNotFoundException {
        super(System.out);
    }
    
    public void println(String x) {}
    public void println() {}
    public void println(Object x) {}
    public void print (String s){}
    public void print (Object s){}
}
