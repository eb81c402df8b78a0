/*
 * Game-engine layer whose tool hook of_tool_do takes a tool index and performs no action here.
 */
package unnamed;

import com.wiyun.engine.nodes.Layer;

public class ToolLayer extends Layer {

	public void of_tool_do(int i) {
		
	}
}
