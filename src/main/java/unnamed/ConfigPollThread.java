/*
 * Background loop that sleeps 60 seconds and then posts 10001, so the owner re-requests online
 * config. Only an interrupt during the sleep ends it.
 */
package unnamed;

public final class ConfigPollThread extends Thread {
    private AdConfigManager owner;
    private boolean         running = true;

    public ConfigPollThread(AdConfigManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (running) {
            try {
                Thread.sleep(60000);

                owner.handler.sendEmptyMessage(10001);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
                running = false;
            }
        }

    }
}
