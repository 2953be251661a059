// Stand-in for the Genius kit's (net.qiujuer.genius) Action: a piece of work to run.
package net.qiujuer.genius.kit.handler.runable;

public interface Action {
    void call();
}
